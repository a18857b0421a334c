package app.util

/**
 * Maps the server's classes for ClassesRepository.
 */
class ClassesMapper
