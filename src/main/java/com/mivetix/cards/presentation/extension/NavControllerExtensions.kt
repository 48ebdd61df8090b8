package com.mivetix.cards.presentation.extension

import androidx.navigation.NavController
import com.mivetix.cards.presentation.graph.NavItem

/**
 * Obtaining data from the current entry or if nothing is returned tries the previous entry.
 * @param <T> Type
 * @param key Key to fetch
 * @return Data of type <T>
 * @receiver NavController
 */
fun <T : Any?> NavController.getData(key: String): T? {
    // The current entry wins only when it holds a non-null value for the key.
    currentBackStackEntry?.savedStateHandle?.let { handle ->
        handle.get<T>(key)?.let { data ->
            return data
        }
    }

    // There is no null check here. If a previous entry exists, its value is returned even when
    // that value is null.
    previousBackStackEntry?.savedStateHandle?.let { handle ->
        handle.get<T>(key).let { data ->
            return data
        }
    }
    return null
}

/**
 * Write to the current backStackEntry
 * @receiver NavController
 */
fun <T : Any?> NavController.saveData(key: String, data: T) {
    currentBackStackEntry?.savedStateHandle?.apply {
        set(key, data)
    }
}

/**
 * Write to the previous backStackEntry
 * @receiver NavController
 */
fun <T : Any?> NavController.saveDataInBackStack(key: String, data: T) {
    previousBackStackEntry?.savedStateHandle?.apply {
        set(key, data)
    }
}

/**
 * Write to the previous backStackEntry, only when keys and dataList have the same size
 * @receiver NavController
 */
fun <T : Any?> NavController.saveAllDataInBackStack(keys: List<String>, dataList: List<T>) {
    // Mismatched sizes write nothing at all, not a partial set.
    if(keys.size != dataList.size){
        return
    }
    previousBackStackEntry?.savedStateHandle?.apply {
        keys.forEachIndexed { index, key ->
            set(key, dataList[index])
        }
    }
}

/**
 * Remove data from the current backStackEntry and the previous backStackEntry
 * @receiver NavController
 */
fun <T : Any?> NavController.removeData(key: String) {
    // Both entries are cleared because getData reads from either one.
    currentBackStackEntry?.savedStateHandle?.apply {
        remove<T>(key)
    }
    previousBackStackEntry?.savedStateHandle?.apply {
        remove<T>(key)
    }
}

/**
 * Write the NavItem data then navigate to
 * @receiver NavController
 */
fun NavController.navigateWithItem(item: NavItem<*>){
    // Arguments are written before navigate, onto the entry being left. That entry becomes the
    // previous entry that getData reads on the new screen.
    item.argItems.forEach {
        saveData(it.key, it.value)
    }
    navigate(item.route)
}
