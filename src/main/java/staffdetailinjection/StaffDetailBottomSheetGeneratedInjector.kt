package staffdetailinjection

/** The component of the staff member sheet, which its base reads the sheet's dependency from. */
interface StaffDetailBottomSheetGeneratedInjector
