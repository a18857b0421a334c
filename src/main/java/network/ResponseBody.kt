package network

/** The body of a server response. */
interface ResponseBody
