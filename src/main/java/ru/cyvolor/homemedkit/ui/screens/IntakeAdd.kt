/*
 * Wraps IntakeViewModel.add as a no-argument function object for callbacks.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.models.viewModels.IntakeViewModel

private class IntakeAdd(
    private val viewModel: IntakeViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.add()
    }
}
