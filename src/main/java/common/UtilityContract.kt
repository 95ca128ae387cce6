package common

/** 视图工具类的标记接口。 */
interface UtilityContract
