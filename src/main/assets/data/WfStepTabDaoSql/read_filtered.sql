select *
from wf_step_tab
where step_id = :p_step_id
  and (name like :p_pattern or childTrackorKey like :p_pattern)
order by order_num
