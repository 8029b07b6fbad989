// PLACEHOLDER (phone shell helper replaces this file)
package com.taltaria.app.ui.components

import androidx.compose.runtime.Composable
import com.taltaria.app.data.model.Movie

@Composable fun LoadingIndicator() {}
@Composable fun <T> HorizontalRow(items: List<T>, key: (T) -> Any, content: @Composable (T) -> Unit) {}
@Composable fun SectionHeader(title: String) {}
@Composable fun MovieCard(movie: Movie, onClick: () -> Unit) {}
