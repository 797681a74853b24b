/*
 * Marker contract: takes every WorkOrderDetailView callback and adds no members.
 */
package com.prilera.scf.view

interface CorePurOrderDetailView : WorkOrderDetailView {

}
