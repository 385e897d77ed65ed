/*
 * Amount and time travel as raw text; only SetMedicine carries a parsed id.
 */
package ru.cyvolor.homemedkit.models.events

/**
 * An edit of one field of the intake that IntakeViewModel holds.
 */
sealed interface IntakeEvent {
    data class SetMedicine(val id: Long) : IntakeEvent
    data class SetAmount(val amount: String) : IntakeEvent
    data class SetTime(val time: String) : IntakeEvent
}
