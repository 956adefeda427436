/*
 * Builds a plain-text report with one block per provided item.
 */
package app.backup

import org.koin.core.component.get

internal suspend fun ReportSource.buildReport(): StringBuilder {
    val sb = StringBuilder()
    get<ItemProvider>().items.forEach { entry ->
        val name = entry.item.name
        // Each block reads "label (name): rendered" followed by a blank line, and no items yields
        // an empty builder.
        sb.append(entry.label).append(" (").append(name).append("): ")
            .append(get<ItemRenderer>().render(name)).append("\n\n")
    }
    return sb
}
