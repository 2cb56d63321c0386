package com.zalrobex.weplansdk

import okhttp3.internal.tls.OkHostnameVerifier
import org.apache.http.HttpHost
import org.apache.http.conn.socket.LayeredConnectionSocketFactory
import org.apache.http.protocol.HttpContext
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * The Firehose client's TLS sockets: the platform's SSLSocketFactory, with the host name check of
 * the SDK's other connections (OkHttp's). The AWS client's own (Apache HttpClient's
 * SSLConnectionSocketFactory) does not load on Android, whose framework keeps older
 * org.apache.http.conn.ssl classes that come first (their AllowAllHostnameVerifier has no
 * INSTANCE): building the client threw NoSuchFieldError.
 */
internal object PlatformTlsSocketFactory : LayeredConnectionSocketFactory {

    override fun createSocket(context: HttpContext?): Socket = Socket()

    override fun connectSocket(
        connectTimeout: Int, socket: Socket?, host: HttpHost, remoteAddress: InetSocketAddress,
        localAddress: InetSocketAddress?, context: HttpContext?
    ): Socket {
        val plain = socket ?: createSocket(context)
        localAddress?.let { plain.bind(it) }
        plain.connect(remoteAddress, connectTimeout)
        return createLayeredSocket(plain, host.hostName, remoteAddress.port, context)
    }

    override fun createLayeredSocket(socket: Socket, target: String, port: Int, context: HttpContext?): Socket {
        val tls = (SSLSocketFactory.getDefault() as SSLSocketFactory).createSocket(socket, target, port, true) as SSLSocket
        tls.startHandshake()
        if (!OkHostnameVerifier.verify(target, tls.session)) {
            tls.close()
            throw SSLPeerUnverifiedException("Host name '$target' does not match the certificate")
        }
        return tls
    }
}
