/*
 * A class with no fields or methods; it carries no data.
 */
package com.peltalia.mycity.view.model;

public class DashboardCounts {
}
