select cf.*
from config_field cf
join wf_step_tab t on t._id = cf.tab_id
where t.step_id = :p_step_id
  and (:p_where_sql)
order by t.order_num, cf.order_num
