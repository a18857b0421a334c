package formmodels

/** The date pickers' and the choice lists' names (MultiLambda cases 1-4) for the form question models. */
typealias DateTimeQuestion = com.branelor.media.forms_v2.details.models.QuestionUI.DateTimeQuestion
typealias Choice = com.branelor.media.forms_v2.details.models.Choice
