package u9

/*
 * Minified package of Gson: its classes under their Gson names.
 */
typealias Gson = com.google.gson.Gson
typealias GsonBuilder = com.google.gson.GsonBuilder
typealias JsonElement = com.google.gson.JsonElement
typealias JsonObject = com.google.gson.JsonObject
typealias JsonSerializer<T> = com.google.gson.JsonSerializer<T>
typealias JsonDeserializer<T> = com.google.gson.JsonDeserializer<T>
typealias JsonSerializationContext = com.google.gson.JsonSerializationContext
typealias JsonDeserializationContext = com.google.gson.JsonDeserializationContext
