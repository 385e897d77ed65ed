/*
 * A stored kit: its row id and its title wrapped in KitTitle.
 */
package ru.cyvolor.homemedkit.data.model

data class Kit(val id: Long, val title: KitTitle)

/**
 * A kit's name as stored.
 */
@JvmInline
value class KitTitle(private val value: String) {
    fun asString() = value
}
