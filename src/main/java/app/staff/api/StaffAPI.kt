package app.staff.api

/**
 * The staff directory service of a school section. No call of it is made from the app's code yet.
 */
interface StaffAPI
