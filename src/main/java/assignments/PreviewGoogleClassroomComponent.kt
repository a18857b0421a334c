package assignments

/** The injector that the Google Classroom preview's Hilt base casts its fragment component to; it injects no field. */
interface PreviewGoogleClassroomComponent
