package remark

/**
 * One delivery of a value through LiveData: observers receive the wrapper and read [data].
 */
class ShotlabAssetDataSource<T>(val data: T?)
