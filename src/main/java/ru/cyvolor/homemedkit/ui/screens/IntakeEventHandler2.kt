/*
 * Function object that passes every IntakeEvent it receives, unchanged, to the held view model's
 * onEvent.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.models.events.IntakeEvent
import ru.cyvolor.homemedkit.models.viewModels.IntakeViewModel

private class IntakeEventHandler2(
    private val viewModel: IntakeViewModel
) : (IntakeEvent) -> Unit {
    override fun invoke(p1: IntakeEvent) {
        viewModel.onEvent(p1)
    }
}
