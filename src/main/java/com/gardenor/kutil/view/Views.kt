package com.gardenor.kutil.view

import android.view.View
import android.view.ViewGroup

/**
 * Get view at index
 */
operator fun ViewGroup.get(index: Int): View {
    return getChildAt(index)
}

/**
 * indexOfChild returns -1 for views that are not direct children, including deeper descendants.
 */
fun ViewGroup.contains(child: View): Boolean = indexOfChild(child) != -1

inline fun ViewGroup.forEach(action: (View)->Unit) {
    // The count is read once, so children added or removed by the action are not visited reliably.
    val count = childCount
    for (index in 0 until count) {
        action(getChildAt(index))
    }
}

inline fun ViewGroup.firstOrNull(predicate: (View)->Boolean): View? {
    val count = childCount
    for (index in 0 until count) {
        getChildAt(index).let {
            if (predicate(it)) return it
        }
    }
    return null
}

/**
 * Get children of view group
 */
val ViewGroup.children: Sequence<View>
    get() = ViewChildrenSequence(this)

/**
 * Get recursive children of view group
 */
val ViewGroup.recursiveChildren: Sequence<View>
    get() = ViewChildrenRecursiveSequence(this)

/**
 * Shorthand for set width in layoutParams
 */
fun View.setWidth(width: Int) {
    // Throws if the view has no layoutParams yet, for example before it is attached or before
    // params are set.
    val params: ViewGroup.LayoutParams = layoutParams
    params.width = width
    // Reassigning is needed because changing the field alone does not trigger a new layout.
    layoutParams = params
}

/**
 * Shorthand for set height in layoutParams
 */
fun View.setHeight(height: Int) {
    val params: ViewGroup.LayoutParams = layoutParams
    params.height = height
    layoutParams = params
}

/**
 * Shorthand for set leftMargin in layoutParams
 */
var View.leftMargin: Int
    set(value) {
        // Views whose layoutParams are not MarginLayoutParams are left unchanged, and the getter
        // then reports 0.
        val params: ViewGroup.MarginLayoutParams? =
            layoutParams as? ViewGroup.MarginLayoutParams
        params?.leftMargin = value
        // Assigning layoutParams back, even the same object, is what makes the view apply the new
        // margin.
        params?.let { layoutParams = it }
    }
    get() {
        return (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    }


/**
 * Shorthand for set rightMargin in layoutParams
 */
var View.rightMargin: Int
    set(value) {
        val params: ViewGroup.MarginLayoutParams? =
            layoutParams as? ViewGroup.MarginLayoutParams
        params?.rightMargin = value
        params?.let { layoutParams = it }
    }
    get() {
        return (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
    }

/**
 * Shorthand for set topMargin in layoutParams
 */
var View.topMargin: Int
    set(value) {
        val params: ViewGroup.MarginLayoutParams? =
            layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = value
        params?.let { layoutParams = it }
    }
    get() {
        return (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    }

/**
 * Shorthand for set bottomMargin in layoutParams
 */
var View.bottomMargin: Int
    set(value) {
        val params: ViewGroup.MarginLayoutParams? =
            layoutParams as? ViewGroup.MarginLayoutParams
        params?.bottomMargin = value
        params?.let { layoutParams = it }
    }
    get() {
        return (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    }

/**
 * Shorthand for the left padding
 */
var View.leftPadding: Int
    set(value) {
        // The other three paddings are read back unchanged, so only the left side changes.
        setPadding(value, paddingTop, paddingRight, paddingBottom)
    }
    get() {
        return this.paddingLeft
    }

/**
 * Shorthand for the top padding
 */
var View.topPadding: Int
    set(value) {
        setPadding(paddingLeft, value, paddingRight, paddingBottom)
    }
    get() {
        return this.paddingTop
    }

/**
 * Shorthand for the right padding
 */
var View.rightPadding: Int
    set(value) {
        setPadding(paddingLeft, paddingTop, value, paddingBottom)
    }
    get() {
        return this.paddingRight
    }

/**
 * Shorthand for the bottom padding
 */
var View.bottomPadding: Int
    set(value) {
        setPadding(paddingLeft, paddingTop, paddingRight, value)
    }
    get() {
        return this.paddingBottom
    }

/**
 * Find this view and all children which are instances of reified type
 */
@JvmName("reifiedFindViewsByClass")
inline fun <reified V: View> View.findViewsByClass(): List<V> {
    // For a ViewGroup the result keeps this view first, followed by matching descendants in the
    // order recursiveChildren yields them.
    if(this is ViewGroup) {
        return ArrayList<V>().apply {
            if (this@findViewsByClass is V) add(this@findViewsByClass)

            this += recursiveChildren
                .filter { it is V }
                .map{ it as V }
        }
    }
    if(this is V) return listOf(this)

    return emptyList()
}

/**
 * Find this view or the first child which is instance of reified type
 */
@JvmName("reifiedFindViewByClass")
inline fun <reified V: View> View.findViewByClass(): V? {
    // This view wins over any descendant, so a matching ViewGroup never has its children searched.
    if(this is V) return this

    if(this is ViewGroup) {
        return recursiveChildren
            .firstOrNull { it is V } as V?
    }

    return null
}

/**
 * Find first parent of class
 */
fun <V: View> View.findFirstParentByClass(viewClass: Class<out V>): V? {
    // Starts with this view itself, so a view that already matches is returned before any parent
    // is checked; returns null once the chain reaches a parent that is not a View.
    @Suppress("UNCHECKED_CAST")
    return if(viewClass.isInstance(this)) viewClass.cast(this)
    else (parent as? View)?.findFirstParentByClass(viewClass)
}
