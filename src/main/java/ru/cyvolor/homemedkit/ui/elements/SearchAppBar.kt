/*
 * A top app bar whose title slot swaps between the app's name and a single-line search field,
 * while the caller supplies the action buttons.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Shows the search field while [query] is not null, the app's name otherwise.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchAppBar(
    query: String?,
    onQueryChange: (String) -> Unit,
    actions: @Composable RowScope.() -> Unit
) {
    TopAppBar(
        title = {
            if (query == null) {
                Text(stringResource(R.string.app_name))
            } else {
                // The field holds no text of its own. Each keystroke goes to onQueryChange and
                // appears only once the caller passes the new query back. fillMaxWidth lets it
                // take the width left beside the actions.
                TextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.text_search)) },
                    singleLine = true
                )
            }
        },
        actions = actions
    )
}
