/*
 * Sends a Message through a Messenger and turns any exception into a logged error. The function
 * returns Unit on success and null on failure.
 */
package com.zalrobex.weplansdk

import android.os.DeadObjectException
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.zalrobex.utils.logger.Logger
import java.lang.reflect.InvocationTargetException

fun Messenger.sendMessage(message: Message): Unit? {
    return try {
        this.send(message)
    } catch (re: RuntimeException) {
        Logger.error(re, "runEx sending message to host app. Proccess is dead?")
        null
    } catch (re: InvocationTargetException) {
        Logger.error(re, "invEx sending message to host app. Proccess is dead?")
        null
    } catch (dOex: DeadObjectException) {
        Logger.error(dOex, "deadEx sending message to host app. Proccess is dead?")
        null
    } catch (rEx: RemoteException) {
        Logger.error(rEx, "remEx sending message to host app. Proccess is dead?")
        null
    } catch (e: Exception) {
        Logger.error(e, "ex sending message to host app. Proccess is dead?")
        null
    }
}
