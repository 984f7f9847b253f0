/*
 * Seven table-name strings kept in one place; as interface fields they are implicitly public,
 * static and final.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

public interface DatabaseNames {

    String ORDER_TABLE = "orders";
    String ORDER_ITEM_TABLE = "order_item";    
    String USER_ACCOUNT_TABLE = "account_users";
    String CUSTOMER_ACCOUNT_TABLE = "customer_account";
    String GROUP_ACCOUNT_TABLE = "group_account";
    String ADDRESS_TABLE = "addresses";
    String BUILDING_TABLE = "buildings";
}
