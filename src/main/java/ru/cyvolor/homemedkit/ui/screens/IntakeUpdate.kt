/*
 * No-argument callback object whose every invocation calls update on the held intake view model.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.models.viewModels.IntakeViewModel

private class IntakeUpdate(
    private val viewModel: IntakeViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.update()
    }
}
