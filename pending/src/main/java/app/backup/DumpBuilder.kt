package app.backup

internal class DumpBuilder(private val logger: Logger) {
    suspend fun dump(): StringBuilder {
        val builder = StringBuilder()
        val client: Client = KoinAccess.get()
        client.items().forEach { item ->
            val s = item.info.value
            // Each entry reads "title (value): formatted", followed by a blank line.
            builder.append(item.title).append(" (").append(s).append("): ")
            builder.append(KoinAccess.get<Formatter>().format(s, false)).append("\n\n")
        }
        return builder
    }
}
