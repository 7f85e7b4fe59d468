// Stand-in for the Baidu navigation SDK: a navigation route's node (the app only holds one).
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
}
