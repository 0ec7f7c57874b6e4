package app.employee

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.welleren.R

/** The employee_home route: the self-service starts, and the employee's requests are reached from here. */
@Composable
fun EmployeeHomeScreen(navController: NavController, controller: ServiceController = viewModel()) {
    val running by controller.running.collectAsState()
    LaunchedEffect(controller) { controller.start() }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(if (running) R.string.employee_home_active else R.string.employee_home_inactive))
        Button({ navController.navigate("child_unblock_request") }) { Text(stringResource(R.string.employee_home_ask)) }
        Button({ navController.navigate("employee_inbox_decisions") }) { Text(stringResource(R.string.employee_home_decisions)) }
    }
}
