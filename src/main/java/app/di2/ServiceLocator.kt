package app.di2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object ServiceLocator {

	fun getDefaultDispatcher(): CoroutineDispatcher {
		// Each call goes to Dispatchers.Default again; nothing is cached here.
		return Dispatchers.Default
	}

}
