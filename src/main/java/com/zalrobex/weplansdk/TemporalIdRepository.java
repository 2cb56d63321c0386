/*
 * Stores temporal ids; it can return all of them or only those with a given rlp value, and can
 * delete a list.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface TemporalIdRepository<T extends TemporalId> {

    void save(TemporalId temporalId);

    void deleteData(List<? extends T> temporalIdList);

    List<T> getAll();

    List<T> getAllByRlp(int rlp);

}
