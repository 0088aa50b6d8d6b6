/*
 * Requests a remeasure, without invalidating intrinsics, only for nodes whose measurement is
 * already requested.
 */
package layout.node

internal val RequestRemeasureLambda: (LayoutNode) -> Unit = { layoutNode: LayoutNode ->
        if (layoutNode.isMeasurementRequested) {
            layoutNode.requestRemeasure(invalidateIntrinsics = false)
        }
    }
