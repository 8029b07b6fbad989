/*
 * Login and registration screens built on one shared form. Each supplies its field labels, its
 * button text and a submit call; the form passes the typed values to that call and reacts to its
 * Result. Success replaces the whole back stack with main, and failure shows the error under the
 * fields and re-enables the button.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.taltaria.app.R
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.model.User
import com.taltaria.app.data.repository.AuthRepository
import com.taltaria.app.ui.navigation.openAlone
import kotlinx.coroutines.launch

/**
 * The Register button under this form uses plain navigate, so Back from register returns here.
 */
@Composable
fun LoginScreen(rootNavController: NavHostController, tokenStore: TokenStore) {
    // The lambda destructures the value list into its first two entries, which match the two
    // labels, so reordering the labels would swap what is sent as username and password.
    AuthForm(listOf(R.string.username, R.string.password), R.string.login, rootNavController, { (username, password) ->
        AuthRepository(tokenStore).login(username, password)
    }) {
        TextButton(onClick = { rootNavController.navigate("register") }) { Text(stringResource(R.string.register)) }
    }
}

@Composable
fun RegisterScreen(rootNavController: NavHostController, tokenStore: TokenStore) {
    // Four labels are destructured in order into email, mobile, name and password; this form has
    // no footer.
    AuthForm(listOf(R.string.email, R.string.mobile, R.string.name, R.string.password), R.string.register, rootNavController, { (email, mobile, name, password) ->
        AuthRepository(tokenStore).register(email, mobile, name, password)
    })
}

/**
 * One text field per label; submit gets their values in that order. Success opens "main",
 * failure shows the server's error text.
 */
@Composable
private fun AuthForm(
    labels: List<Int>,
    action: Int,
    rootNavController: NavHostController,
    submit: suspend (List<String>) -> Result<User>,
    footer: @Composable () -> Unit = {},
) {
    // One state per label, created once. labels is read only on the first composition, so its
    // length must not change between calls, because values is indexed by the label position.
    val values = remember { labels.map { mutableStateOf("") } }
    var error by remember { mutableStateOf<String?>(null) }
    // busy disables the button from the tap until a failure, so one submit runs at a time; after
    // success it stays disabled while the screen leaves.
    var busy by remember { mutableStateOf(false) }
    var done by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Read during composition, because stringResource cannot be called from inside the coroutine.
    val generic = stringResource(R.string.error_generic)
    // Navigates from an effect that composition starts, so on the main thread.
    LaunchedEffect(done) { if (done) rootNavController.openAlone("main") }

    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineLarge, color = MaterialTheme.colorScheme.primary)
            // Only the field labelled R.string.password is masked, and the check compares resource
            // ids.
            labels.forEachIndexed { i, label ->
                OutlinedTextField(
                    value = values[i].value,
                    onValueChange = { values[i].value = it },
                    label = { Text(stringResource(label)) },
                    singleLine = true,
                    visualTransformation = if (label == R.string.password) PasswordVisualTransformation() else VisualTransformation.None,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Appears after a failed submit and stays until a later failure replaces its text.
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button(
                onClick = {
                    busy = true
                    scope.launch {
                        // Sends the current values in label order; a failure with no message falls
                        // back to the generic error text.
                        submit(values.map { it.value })
                            .onSuccess { done = true }
                            .onFailure { error = it.message ?: generic; busy = false }
                    }
                },
                enabled = !busy,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(action)) }
            footer()
        }
    }
}
