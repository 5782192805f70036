/*
 * Wraps a single DataSource.Factory in a final field so it can be passed around as one object.
 */
package app.media.tracks;

import androidx.media3.datasource.DataSource;

/** 持有一个 {@link androidx.media3.datasource.DataSource} 工厂。*/
public final class DataSourceFactoryHolder {

    public final DataSource.Factory dataSourceFactory;

    public DataSourceFactoryHolder(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
