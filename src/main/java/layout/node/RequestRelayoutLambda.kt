package layout.node

/**
 * Asks for a remeasure, not a relayout, and only when measurement is requested.
 */
internal val RequestRelayoutLambda: (LayoutNode) -> Unit = { layoutNode: LayoutNode ->
        if (layoutNode.isMeasurementRequested) {
            layoutNode.requestRemeasure(invalidateIntrinsics = false)
        }
    }
