package mappers

/**
 * Maps form and notification responses to the app's models. The sources that hold it read no
 * member of it yet.
 */
class FormMapper
