package dependencies

/** What the staff member sheet is given from the app's singleton component; it reads nothing of it yet. */
class StaffDetailDependency
