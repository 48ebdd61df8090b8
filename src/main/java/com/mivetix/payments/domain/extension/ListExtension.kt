package com.mivetix.payments.domain.extension

/**
 * Items whose selected value is listed in defaultSortedValues come first, in that list's order;
 * defaultSorter orders the rest.
 */
fun <T> List<T>.sortedWithDefaultsFirst(
    defaultSortedValues: List<String>,
    selector: (T) -> String,
    defaultSorter: (List<T>) -> List<T>,
): List<T> {
    val (defaults, others) = partition { selector(it) in defaultSortedValues }
    return defaults.sortedBy { defaultSortedValues.indexOf(selector(it)) } + defaultSorter(others)
}

/**
 * Appends the items of newList that isSame finds nowhere in this list; existing items stay.
 */
fun <T> List<T>.addWithoutDuplicates(newList: List<T>, isSame: (T, T) -> Boolean): List<T> =
    this + newList.filter { newItem -> none { oldItem -> isSame(oldItem, newItem) } }
