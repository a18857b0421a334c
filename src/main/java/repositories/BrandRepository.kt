package repositories

/**
 * Source of the forms' brand (colour, logo and title of the form header) for the form details
 * screen. It holds nothing yet.
 */
class BrandRepository
