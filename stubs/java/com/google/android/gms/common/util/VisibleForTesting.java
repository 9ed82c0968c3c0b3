// Stand-in for play-services-basement's common.util.VisibleForTesting: the served 18.3+ basement dropped it, and the 18.2 that has it lacks what play-services-tasks 18.2 calls.
package com.google.android.gms.common.util;

/**
 * Marks a type or member that is wider than its use needs so that tests can reach it.
 */
public @interface VisibleForTesting {
}
