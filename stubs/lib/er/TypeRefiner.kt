package er

/* kotlin-reflect's type refiner, internal to it, under the shrunk name that MultiLambda (branch 28) takes. */
open class j_2
