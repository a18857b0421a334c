package dq

/* kotlin-reflect's Java model, internal to it, under the shrunk names that MultiLambda (branches 25-27) names: an annotation, a class, a type. */
interface a_2

interface g_2

interface i_2
