package app.di2

import i9.b1_2
import i9.i0_2

object ServiceLocator {

	fun getService(): i0_2 {
		// Each call goes to b1_2.a() again; nothing is cached here.
		return b1_2.a()
	}

}
