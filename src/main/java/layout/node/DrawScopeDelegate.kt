/*
 * Acts as the draw scope that walks a layout node's chain of draw modifier nodes. drawInNode
 * points the wrapped CanvasDrawScope's parameters at a coordinator's density, layout direction,
 * canvas and size, runs one node's draw, then puts every parameter back. Inside that draw,
 * drawContent looks for the next draw node below the current one and re-enters drawInNode through
 * the owner's shared scope. If no draw node comes before the next layout node, it hands drawing to
 * a coordinator. currentNode and the swapped draw parameters are the state these steps share, so
 * nested calls must unwind in order.
 */
package layout.node

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize

/**
 * Implements DrawScope by delegating to canvasDrawScope and adds drawContent from
 * ContentDrawScope. The overrides below pass their arguments through unchanged, except toPx and
 * toDp, which compute from canvasDrawScope.density.
 */
internal class DrawScopeDelegate private constructor(
    val canvasDrawScope: CanvasDrawScope
) : DrawScope by canvasDrawScope, ContentDrawScope {

    /**
     * Holds the draw node whose draw is running; drawInNode sets it for the length of the call,
     * and drawContent requires it to be non-null.
     */
    var currentNode: DrawModifierNode? = null

    /**
     * This is the only constructor outside code can call, so every instance made that way gets its
     * own new CanvasDrawScope.
     */
    constructor() : this(CanvasDrawScope())

    override fun drawRect(
        brush: Brush,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        canvasDrawScope.drawRect(brush, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun drawArc(
        color: Color,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        canvasDrawScope.drawArc(
            color,
            startAngle,
            sweepAngle,
            useCenter,
            topLeft,
            size,
            alpha,
            style,
            colorFilter,
            blendMode
        )
    }

    override fun drawImage(
        image: ImageBitmap,
        srcOffset: IntOffset,
        srcSize: IntSize,
        dstOffset: IntOffset,
        dstSize: IntSize,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
        filterQuality: FilterQuality
    ) {
        canvasDrawScope.drawImage(
            image,
            srcOffset,
            srcSize,
            dstOffset,
            dstSize,
            alpha,
            style,
            colorFilter,
            blendMode,
            filterQuality
        )
    }

    /**
     * Converts inside canvasDrawScope, so rounding uses the density set on its draw parameters,
     * which is the coordinator's during drawInNode.
     */
    override fun Dp.roundToPx(): Int {
        return with(canvasDrawScope) { this@roundToPx.roundToPx() }
    }

    override fun drawPath(
        path: Path,
        brush: Brush,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        canvasDrawScope.drawPath(path, brush, alpha, style, colorFilter, blendMode)
    }

    override val fontScale: Float
        get() = canvasDrawScope.fontScale

    /**
     * Converts DpSize to Size through canvasDrawScope, so it uses the same density as the other
     * conversions.
     */
    override fun DpSize.toSize(): Size {
        return with(canvasDrawScope) { this@toSize.toSize() }
    }

    override fun Size.toDpSize(): DpSize {
        return with(canvasDrawScope) { this@toDpSize.toDpSize() }
    }

    override fun drawLine(
        color: Color,
        start: Offset,
        end: Offset,
        strokeWidth: Float,
        cap: StrokeCap,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        canvasDrawScope.drawLine(
            color,
            start,
            end,
            strokeWidth,
            cap,
            pathEffect,
            alpha,
            colorFilter,
            blendMode
        )
    }

    override fun drawImage(
        image: ImageBitmap,
        topLeft: Offset,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        canvasDrawScope.drawImage(
            image,
            topLeft,
            alpha,
            style,
            colorFilter,
            blendMode
        )
    }

    override fun drawCircle(
        color: Color,
        radius: Float,
        center: Offset,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        canvasDrawScope.drawCircle(color, radius, center, alpha, style, colorFilter, blendMode)
    }

    /**
     * Draws whatever lies beneath the current draw node. That is either the next draw node in this
     * layout node's modifier chain or, failing that, a coordinator's content.
     */
    override fun drawContent() {
        // The canvas is read here, before any nested drawInNode swaps drawParams.canvas, and the
        // same canvas is passed down.
        val canvas = drawContext.canvas

        // Throws IllegalStateException if called outside drawInNode, when no node is current.
        val drawNode = checkNotNull(currentNode)

        // Looks for the next draw node among the children, stopping at the next layout node
        var delegate: DrawModifierNode? = null
        var child = drawNode.node.child
        // aggregateChildKindSet covers the whole chain below, so a missing Draw bit skips the loop
        // entirely. For example, a chain of only layout-kind nodes is never walked.
        if (child != null && child.aggregateChildKindSet and Nodes.Draw.mask != 0) {
            while (child != null) {
                val kindSet = child.kindSet
                // The Layout bit is checked before the Draw bit, so a node carrying both ends the
                // search instead of being chosen.
                if (kindSet and Nodes.Layout.mask != 0) {
                    break
                }
                if (kindSet and Nodes.Draw.mask != 0) {
                    // The cast depends on the Draw bit meaning the node is a DrawModifierNode; a
                    // mismatch throws ClassCastException.
                    delegate = child as DrawModifierNode
                    break
                }
                child = child.child
            }
        }

        if (delegate != null) {
            // Draws the found node at its coordinator's size through the owner's shared scope.
            // This nests another drawInNode, and because that call saves and restores its state,
            // this call's parameters are unchanged when it returns.
            val coordinator = delegate.requireCoordinator(Nodes.Draw)
            coordinator.layoutNode.requireOwner().sharedDrawScope.drawInNode(
                canvas,
                coordinator.size.toSize(),
                coordinator,
                delegate
            )
        } else {
            // When the current node is the tail of its coordinator, drawing moves to the wrapped
            // coordinator; the !! assumes one exists. Otherwise the Draw coordinator draws itself.
            val coordinator = drawNode.requireCoordinator(Nodes.Draw).let { coordinator ->
                if (coordinator.tail === drawNode) {
                    coordinator.wrapped!!
                } else {
                    coordinator
                }
            }
            coordinator.draw(canvas)
        }
    }

    /**
     * Runs drawNode's draw with this scope set up for the given coordinator, canvas and size, then
     * restores everything it changed. This lets drawContent inside that draw safely re-enter here
     * for the next node.
     */
    fun drawInNode(
        canvas: Canvas,
        size: Size,
        coordinator: NodeCoordinator,
        drawNode: DrawModifierNode
    ) {

        // Keeping the previous node means that once an inner draw returns, the outer node is
        // current again for the rest of its own draw.
        val oldDrawNode = currentNode
        currentNode = drawNode

        val layoutDirection = coordinator.layoutNode.layoutDirection
        // The old values are stashed before being replaced. For example, if an outer node drawn at
        // 100x50 nests an inner one at 80x40, the size is back to 100x50 when the inner call
        // returns.
        val drawParams = canvasDrawScope.drawParams
        val previousDensity = drawParams.density
        val previousLayoutDirection = drawParams.layoutDirection
        val previousCanvas = drawParams.canvas
        val previousSize = drawParams.size
        // The coordinator itself serves as the Density, so Dp conversions during the node's draw
        // use its density.
        drawParams.density = coordinator
        drawParams.layoutDirection = layoutDirection
        drawParams.canvas = canvas
        drawParams.size = size
        // save and restore bracket the draw so any transforms or clips the node leaves on the
        // canvas do not reach its siblings or parents.
        canvas.save()

        with(drawNode) { this@DrawScopeDelegate.draw() }

        canvas.restore()
        drawParams.density = previousDensity
        drawParams.layoutDirection = previousLayoutDirection
        drawParams.canvas = previousCanvas
        drawParams.size = previousSize

        currentNode = oldDrawNode
    }
    override val density: Float
        get() = canvasDrawScope.density

    /**
     * Read from drawParams, so inside drawInNode it matches the direction of the coordinator's
     * layout node.
     */
    override val layoutDirection: LayoutDirection
        get() = canvasDrawScope.drawParams.layoutDirection

    /**
     * Multiplies with no rounding; for example, 4.dp at density 2.5 gives 10.0 px.
     */
    override fun Dp.toPx(): Float = canvasDrawScope.density * value
    /**
     * Inverse of toPx: 10f px at density 2.5 gives 4.dp.
     */
    override fun Float.toDp(): Dp = Dp(this / canvasDrawScope.density)
    /**
     * Exposes the canvas and size set by drawInNode; drawContent reads its canvas.
     */
    override val drawContext: DrawContext
        get() = canvasDrawScope.drawContext
}
