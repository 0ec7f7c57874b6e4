package app.dashboard2

import com.welleren.data.api.ScreenshotDto
import app.errors.ErrorMapper

suspend fun deleteScreenshot(
  viewModel: ScreenshotViewModel,
  screenshot: ScreenshotDto,
) {
  // The dialog and preview close before the request, so they stay closed even if deletion fails.
  viewModel.uiState.value = viewModel.uiState.value.copy(
    deleteCandidate = null,
    previewScreenshot = null,
  )
  try {
    viewModel.screenshotsApi.delete(viewModel.session.accessToken(), screenshot.id)
    // The entry is removed locally only after the API call returns; a null list stays null.
    viewModel.uiState.value = viewModel.uiState.value.run {
      copy(
        screenshots = screenshots?.filter { dto -> dto.id != screenshot.id },
      )
    }
  } catch (e: Exception) {
    viewModel.uiState.value = viewModel.uiState.value.copy(error = ErrorMapper.messageFor(viewModel.context, e))
  }
}
