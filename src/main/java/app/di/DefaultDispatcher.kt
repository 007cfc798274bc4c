package app.di

import javax.inject.Qualifier

/**
 * Marks the dispatcher for CPU work, Dispatchers.Default.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
