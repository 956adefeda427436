/*
 * Builds a text report that lists each provided item's label, its name in parentheses, and the
 * renderer's output for that name.
 */
package app.backup

import dralalio.launcher.LauncherApplication

internal class DumpBuilder(private val logger: Logger) {
    suspend fun dump(): StringBuilder {
        val builder = StringBuilder()
        val client: ItemProvider = LauncherApplication.koin.get()
        client.items.forEach { item ->
            val s = item.item.name
            builder.append(item.label).append(" (").append(s).append("): ")
            // The renderer is fetched from koin again for every item, and each entry ends with a
            // blank line.
            builder.append(LauncherApplication.koin.get<ItemRenderer>().render(s)).append("\n\n")
        }
        return builder
    }
}
