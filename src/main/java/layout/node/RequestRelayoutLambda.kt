package layout.node

/**
 * Asks for a remeasure, which also relays out the node, unless measurement is already requested.
 */
internal val RequestRelayoutLambda: (LayoutNode) -> Unit = { layoutNode: LayoutNode ->
        if (!layoutNode.isMeasurementRequested) {
            layoutNode.requestRemeasure(invalidateIntrinsics = false)
        }
    }
