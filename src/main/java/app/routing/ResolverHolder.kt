/*
 * Answers every route request with the single Resolver given to the constructor; the request
 * itself is ignored.
 */
package app.routing

import resolution.Resolver
import resolution.RouteRequest

class ResolverHolder(builder: Resolver.Default): Resolver.Provider {
    val resolver: Resolver = builder

    override fun resolve(request: RouteRequest): Resolver {
        return resolver
    }
}
