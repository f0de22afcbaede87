// Stand-in for LitePal 1.x's ClusterQuery: the query object returned by DataSupport.where()
// and DataSupport.order(); it collects a where clause and an order and runs them in find().
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] conditions;
    String orderBy;

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy);
    }
}
