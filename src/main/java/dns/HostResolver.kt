package dns

import java.net.InetAddress

/** Resolves a host name to its addresses. */
interface HostResolver {
    fun lookup(hostname: String): List<InetAddress>
}
