package app.obnetix.map

import c1.n0_2

class NoOpDisposable : n0_2 {
    /**
     * There is nothing to release.
     */
    override fun dispose() = Unit
}
