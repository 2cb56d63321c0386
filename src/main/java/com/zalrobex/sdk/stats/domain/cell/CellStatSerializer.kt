/*
 * Converts CellStat values to and from a JSON object that holds a numeric type code, an identity
 * object and an optional signal object. Both directions look up CellTypeStat and pass its
 * identityClazz and signalClazz to a private Gson instance, which has one adapter registered for
 * each technology's identity and signal. Deserialization rebuilds the stat through CellStat.get,
 * so a missing signal becomes NoSignalCellStat. Serialization omits the signal when it is
 * FakeSignalStat. The UNKNOWN type maps to null in both directions, so such stats do not
 * round-trip.
 */
package com.zalrobex.sdk.stats.domain.cell

import com.zalrobex.sdk.stats.domain.cell.identity.CellCdmaIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellGsmIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellLteIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellNrIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellNrSignalStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellWcdmaIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.serializer.CellCdmaIdentityStatSerializer
import com.zalrobex.sdk.stats.domain.cell.identity.serializer.CellGsmIdentityStatSerializer
import com.zalrobex.sdk.stats.domain.cell.identity.serializer.CellLteIdentityStatSerializer
import com.zalrobex.sdk.stats.domain.cell.identity.serializer.CellNrIdentitySerializer
import com.zalrobex.sdk.stats.domain.cell.identity.serializer.CellWcdmaIdentityStatSerializer
import com.zalrobex.sdk.stats.domain.cell.signal.CellCdmaSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellGsmSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellLteSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellWcdmaSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.serializer.CellCdmaSignalStatSerializer
import com.zalrobex.sdk.stats.domain.cell.signal.serializer.CellGsmSignalStatSerializer
import com.zalrobex.sdk.stats.domain.cell.signal.serializer.CellLteSignalStatSerializer
import com.zalrobex.sdk.stats.domain.cell.signal.serializer.CellNrSignalStatSerializer
import com.zalrobex.sdk.stats.domain.cell.signal.serializer.CellWcdmaSignalStatSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellStatSerializer : JsonSerializer<CellStat<CellIdentityStat, CellSignalStat>>,
    JsonDeserializer<CellStat<CellIdentityStat, CellSignalStat>> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CellStat<CellIdentityStat, CellSignalStat>? =
        json?.asJsonObject?.run {
            // Reads type as an int. A missing type key makes the lookup null, and asInt then
            // throws, while an unlisted code such as 9 maps to UNKNOWN.
            val statType = CellTypeStat.get(this[Field.TYPE].asInt)
            return when (statType) {
                CellTypeStat.CDMA,
                CellTypeStat.GSM,
                CellTypeStat.WCDMA,
                CellTypeStat.LTE,
                CellTypeStat.NR -> {
                    // Reads into the concrete classes for statType. For example, type 4 reads the
                    // identity as CellLteIdentityStat and the signal as CellLteSignalStat, so
                    // CellStat.get returns an LteCellStat.
                    CellStat.get(
                        identity = gson.fromJson(
                            this[Field.IDENTITY].asJsonObject,
                            statType.identityClazz
                        ) as CellIdentityStat,
                        signal = if (this.has(Field.SIGNAL)) {
                            gson.fromJson(
                                this[Field.SIGNAL].asJsonObject,
                                statType.signalClazz
                            ) as CellSignalStat
                        } else {
                            // An absent signal key yields null, which CellStat.get turns into
                            // NoSignalCellStat.
                            null
                        }
                    )
                }
                // Unrecognized codes produce null instead of a CellStat.
                CellTypeStat.UNKNOWN -> null
            }
        }

    override fun serialize(
        src: CellStat<CellIdentityStat, CellSignalStat>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = src?.let {
        // The type comes from the subclass, so a NoSignalCellStat with one of the five known
        // identities is written like the others, only without a signal.
        val statType = it.type
        when (statType) {
            CellTypeStat.CDMA,
            CellTypeStat.GSM,
            CellTypeStat.WCDMA,
            CellTypeStat.LTE,
            CellTypeStat.NR -> {
                JsonObject().apply {
                    // Writes the numeric code, such as 5 for NR, which deserialize reads back
                    // through CellTypeStat.get(Int).
                    addProperty(Field.TYPE, statType.type.toInt())
                    add(Field.IDENTITY, gson.toJsonTree(it.identity, statType.identityClazz))

                    // Skipping FakeSignalStat keeps its Int.MAX_VALUE readings out of the JSON. On
                    // reading, the missing key rebuilds a NoSignalCellStat.
                    if (it.signal !is CellStat.FakeSignalStat) {
                        add(Field.SIGNAL, gson.toJsonTree(it.signal, statType.signalClazz))
                    }
                }
            }
            // UnknownCellStat and a NoSignalCellStat with an unrecognized identity both serialize
            // to null.
            CellTypeStat.UNKNOWN -> null
        }
    }

    companion object {
        /**
         * Built once on first use and shared by all instances. No adapter for CellStat itself is
         * registered here, so converting identities and signals never calls back into this
         * serializer. serializeNulls makes Gson write null fields instead of omitting them.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(
                    CellNrIdentityStat::class.java,
                    CellNrIdentitySerializer()
                )
                .registerTypeAdapter(
                    CellLteIdentityStat::class.java,
                    CellLteIdentityStatSerializer()
                )
                .registerTypeAdapter(
                    CellWcdmaIdentityStat::class.java,
                    CellWcdmaIdentityStatSerializer()
                )
                .registerTypeAdapter(
                    CellGsmIdentityStat::class.java,
                    CellGsmIdentityStatSerializer()
                )
                .registerTypeAdapter(
                    CellCdmaIdentityStat::class.java,
                    CellCdmaIdentityStatSerializer()
                )
                .registerTypeAdapter(
                    CellNrSignalStat::class.java,
                    CellNrSignalStatSerializer()
                )
                .registerTypeAdapter(
                    CellLteSignalStat::class.java,
                    CellLteSignalStatSerializer()
                )
                .registerTypeAdapter(
                    CellWcdmaSignalStat::class.java,
                    CellWcdmaSignalStatSerializer()
                )
                .registerTypeAdapter(
                    CellGsmSignalStat::class.java,
                    CellGsmSignalStatSerializer()
                )
                .registerTypeAdapter(
                    CellCdmaSignalStat::class.java,
                    CellCdmaSignalStatSerializer()
                )
                .create()
        }
    }

    /**
     * serialize and deserialize share these key names, so renaming one changes the JSON format in
     * both directions.
     */
    object Field {

        const val IDENTITY = "identity"
        const val SIGNAL = "signal"
        const val TYPE = "type"
    }
}
