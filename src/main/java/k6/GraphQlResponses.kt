package k6

import app.context.CustomTypeField
import context.ResponseField

/** An amount as a GraphQL response gives it, read field by field (SwitchLambda 17). */
class AmountResponse(
    val typename: String,
    val amount: Any?,
    val formatted: String?,
    val currency: String,
    val cents: Int?,
    val id: String
) {
    companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField("__typename", false),
            CustomTypeField("amount", true, emptyList(), "Decimal"),
            ResponseField("formatted", true),
            ResponseField("currency", false),
            ResponseField("cents", true),
            ResponseField("id", false)
        )
    }
}

/** An item as a GraphQL response gives it, read field by field (SwitchLambda 18). */
class ItemResponse(
    val typename: String,
    val id: String,
    val name: String,
    val price: Any?,
    val description: String,
    val url: String
) {
    companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField("__typename", false),
            ResponseField("id", false),
            CustomTypeField("price", true, emptyList(), "Decimal"),
            ResponseField("name", false),
            ResponseField("description", false),
            ResponseField("url", false)
        )
    }
}
