package resource

/** 与 common.Resource 为同一类型。 */
typealias Resource<T> = common.Resource<T>
